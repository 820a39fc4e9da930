package com.zallevik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    @Test
    public void probe() throws Exception {
        ShopServer server = Host.begin();
        LoginRegistration login = Robolectric.buildActivity(LoginRegistration.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.submit_login).performClick();
        Host.settle();
        MainHomeNavigation home = Host.follow(login);
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        System.out.println("PROBE adapter=" + sections.getAdapter() + " children=" + sections.getChildCount()
                + " w=" + sections.getWidth() + " h=" + sections.getHeight());
        for (int i = 0; i < sections.getChildCount(); i++) {
            View row = sections.getChildAt(i);
            RecyclerView inner = row.findViewById(R.id.recycler_view_list);
            System.out.println("PROBE row " + ((TextView) row.findViewById(R.id.itemTitle)).getText() + " cards=" + inner.getChildCount());
        }
        Host.picture(home, "probe-home");
    }
}
