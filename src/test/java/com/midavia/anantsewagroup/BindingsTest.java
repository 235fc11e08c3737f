/*
 * Checks every generated view binding by reflection. For each class it calls the static inflate
 * with a fresh FrameLayout and attach set to true, then checks that the root became the parent's
 * first child. It then checks that each public field holds a view whose id entry name,
 * camel-cased, equals the field name, and that findViewById on the root returns that same view.
 * Finally it checks one id in the home layout and that binding the wrong layout fails.
 */
package com.midavia.anantsewagroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.midavia.anantsewagroup.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each binding inflates its layout into the parent and holds, in each field, the view of that id. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEachView() throws Exception {
        // The started activity serves only as the context for inflating every layout.
        Activity host = Robolectric.setupActivity(SendMoneyActivity.class);
        LayoutInflater inflater = LayoutInflater.from(host);
        Class<?>[] bindings = {FragmentHomeBinding.class, LayoutMoreButtonBinding.class, LayoutMypeopleBinding.class,
                LayoutMypeopleCircleBinding.class, LayoutPaymentRequestBinding.class, LayoutStageBinding.class,
                LayoutasgidmycoinsBinding.class, MydialogBinding.class, MypeopleCircleListLayoutBinding.class};
        for (Class<?> type : bindings) {
            FrameLayout parent = new FrameLayout(host);
            // inflate is static, so invoke gets null as its receiver.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class).invoke(null, inflater, parent, true);
            assertSame(type.getSimpleName(), binding.getRoot(), parent.getChildAt(0));
            // getFields returns only public fields, so the private rootView is skipped;
            // FragmentHomeBinding has no public fields and passes this loop trivially.
            for (Field field : type.getFields()) {
                View view = (View) field.get(binding);
                String id = host.getResources().getResourceEntryName(view.getId());
                assertEquals(type.getSimpleName(), field.getName(), camelCase(id));
                assertSame(view, binding.getRoot().findViewById(view.getId()));
            }
        }
        // FragmentHomeBinding declares no views; its root is fragment_home with the parts HomeFragment looks up
        assertNotNull(FragmentHomeBinding.inflate(inflater, null, false).getRoot().findViewById(R.id.tvTimer));
        try {
            LayoutStageBinding.bind(MydialogBinding.inflate(inflater).getRoot());
            throw new AssertionError("bind of another layout must fail");
        } catch (NullPointerException missing) {
            // The message names the first required view that bind could not find in the dialog
            // layout.
            assertEquals("Missing required view with ID: com.midavia.anantsewagroup:id/imggreen", missing.getMessage());
        }
    }

    /**
     * Turns an id such as txt_my_name into txtMyName: the first part stays as it is and each later
     * part gets an uppercase first letter. An empty part, as from a double underscore, makes
     * charAt throw.
     */
    private static String camelCase(String idName) {
        StringBuilder name = new StringBuilder();
        for (String part : idName.split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }
}
