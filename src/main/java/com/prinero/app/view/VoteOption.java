/*
 * Three vote constants: Like, Dislike and NoOperate.
 */
package com.prinero.app.view;

public enum VoteOption {
    Like, Dislike, NoOperate
}
