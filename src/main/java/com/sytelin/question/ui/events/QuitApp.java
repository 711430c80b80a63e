/*
 * Empty marker event with no fields, so it carries meaning only through its type.
 */
package com.sytelin.question.ui.events;

public class QuitApp {

    public QuitApp() {
    }
}
