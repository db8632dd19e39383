package com.prinero.app;

/**
 * Which side of a gift or ordeal chat the current user is on.
 */
public enum ChatRole {
    Sender, Receiver
}
