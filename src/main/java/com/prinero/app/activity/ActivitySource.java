/*
 * Declares three constant values, Default, Chat and EncounterUtils, with no fields or behavior.
 */
package com.prinero.app.activity;

public enum ActivitySource
{
    Default, Chat, EncounterUtils
}
