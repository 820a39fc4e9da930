package com.zallevik;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest {

    @Test
    public void probe() throws Exception {
        ShopServer server = Host.begin();
        MainHomeNavigation home = logIn();
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View row = sections.getChildAt(i);
            RecyclerView inner = row.findViewById(R.id.recycler_view_list);
            System.out.println("PROBE row " + ((TextView) row.findViewById(R.id.itemTitle)).getText() + " cards=" + inner.getChildCount());
        }
        sections.scrollToPosition(2);
        Host.settle();
        View top = sections.findViewHolderForAdapterPosition(2).itemView;
        System.out.println("PROBE top " + ((TextView) top.findViewById(R.id.itemTitle)).getText());
        RecyclerView cards = top.findViewById(R.id.recycler_view_list);
        cards.getChildAt(0).findViewById(R.id.itemImage).performClick();
        Host.settle();
        ProductDetails product = Host.follow(home);
        System.out.println("PROBE " + text(product, R.id.product_name) + "|" + text(product, R.id.product_current_price) + "|"
                + text(product, R.id.product_original_price) + "|" + text(product, R.id.product_discounted_price) + "|"
                + text(product, R.id.star) + "|" + text(product, R.id.product_information) + "|"
                + ((LinearLayout) product.findViewById(R.id.SliderDots)).getChildCount());
        Host.picture(product, "product-probe");
        ViewPager pager = product.findViewById(R.id.viewPager);
        System.out.println("PROBE pager children " + pager.getChildCount());
        pager.getChildAt(0).performClick();
        ProductImage image = Host.follow(product);
        System.out.println("PROBE image " + image);
        Host.picture(image, "product-image-probe");
    }

    private static MainHomeNavigation logIn() {
        LoginRegistration login = Robolectric.buildActivity(LoginRegistration.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.submit_login).performClick();
        Host.settle();
        return Host.follow(login);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }
}
