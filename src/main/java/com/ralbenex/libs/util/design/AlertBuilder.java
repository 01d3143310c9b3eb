/*
 * Holds an AlertDialog.Builder and forwards each title, message and button setting to it right
 * away, while keeping the title and message values so Kotlin callers can read them back as
 * properties. The resource setters resolve their text through the context and reuse the plain
 * setters. show() builds the dialog from everything set so far.
 */
package com.ralbenex.libs.util.design;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Collects the title, message and buttons of an alert; show() builds and shows it. Written in
 * Java so that callers may use both the property form (message = ...) and the setter form
 * (setMessage(...)).
 */
public class AlertBuilder {
    private final Context context;
    /**
     * Every setter writes straight into this builder, so the fields below only echo the last
     * values for the getters.
     */
    private final AlertDialog.Builder builder;
    private CharSequence title;
    private CharSequence message;
    /**
     * Stays 0 until setTitleResource is called, and keeps its id even if setTitle later replaces
     * the text.
     */
    private int titleResource;
    private int messageResource;

    public AlertBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        builder.setTitle(title);
    }

    public int getTitleResource() {
        return titleResource;
    }

    public void setTitleResource(int titleResource) {
        this.titleResource = titleResource;
        // Going through setTitle keeps title holding the resolved text as well.
        setTitle(context.getText(titleResource));
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        builder.setMessage(message);
    }

    public int getMessageResource() {
        return messageResource;
    }

    public void setMessageResource(int messageResource) {
        this.messageResource = messageResource;
        setMessage(context.getText(messageResource));
    }

    public void positiveButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked) {
        // The button index is dropped, so onClicked gets only the dialog; a second call replaces
        // the earlier positive button.
        builder.setPositiveButton(text, (dialog, which) -> onClicked.invoke(dialog));
    }

    public void negativeButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(text, (dialog, which) -> onClicked.invoke(dialog));
    }

    /**
     * Each call creates and shows a new dialog from the builder's current settings.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
