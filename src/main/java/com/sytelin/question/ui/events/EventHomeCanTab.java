/*
 * Empty marker event that TabTiKuFragment posts once its tab setup or project load has settled.
 */
package com.sytelin.question.ui.events;

public class EventHomeCanTab {

    public EventHomeCanTab() {
    }
}
