/*
 * Groups an Android Context, a list of Item, a saved-state Bundle and a Coordinator into one
 * object whose references are fixed at construction.
 */
package app.restore;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import coordination.Coordinator;

import items.Item;

public class StateSnapshot {

    private final Context context;
    private final List<Item> items;
    private final Bundle savedState;
    private final Coordinator coordinator;

    /**
     * Keeps each argument as passed, so null values are accepted and the list is shared with the
     * caller rather than copied.
     */
    public StateSnapshot(Context context, List<Item> items, Bundle savedState, Coordinator coordinator) {
        this.context = context;
        this.items = items;
        this.savedState = savedState;
        this.coordinator = coordinator;
    }

}
