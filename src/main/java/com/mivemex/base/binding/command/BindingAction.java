package com.mivemex.base.binding.command;

/**
 * Takes no arguments and returns nothing; any needed state must be captured.
 */
public interface BindingAction {

    /**
     * Represent action that can be triggered.
     * All actions only will be triggered when the control which bound it be clicked.
     */
    void call();
}
