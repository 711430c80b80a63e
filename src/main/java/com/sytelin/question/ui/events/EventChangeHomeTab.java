/*
 * Event that carries a home tab position, zero unless set, and a title.
 */
package com.sytelin.question.ui.events;

public class EventChangeHomeTab {
    public String title;
    public int position = 0;

    public EventChangeHomeTab(int position, String title) {
        this.position = position;
        this.title = title;
    }

}
