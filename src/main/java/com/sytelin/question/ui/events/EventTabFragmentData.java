/*
 * Empty marker event; TabTiKuFragment counts each one before it selects the saved tab.
 */
package com.sytelin.question.ui.events;

public class EventTabFragmentData {

    public EventTabFragmentData() {
    }
}
