/*
 * Starts CreateXcelFileActivity directly, without an intent, and checks the first child of its
 * content view.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welmeza.CreateXcelFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CreateXcelFileActivityTest extends AppTestCase {

    @Test
    public void showsItsLayout() {
        Activity screen = Robolectric.buildActivity(CreateXcelFileActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Compares classes exactly, so a subclass of FrameLayout would fail.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
