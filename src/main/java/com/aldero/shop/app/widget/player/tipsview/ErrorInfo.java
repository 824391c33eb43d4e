package com.aldero.shop.app.widget.player.tipsview;

/**
 * Error kind of the player view; Normal means no error.
 */
public enum ErrorInfo {
    Normal
}
