/*
 * Seeds three device contacts (two Chinese names, one Latin), loads them through ContactsHelper,
 * then drives ContactsListActivity. It checks the A–Z order and the header row, filters by typing
 * pinyin into the search box and clears it again. It then taps a contact, goes through the
 * one-entry number picker and reaches the calling screen. The two static helpers read rows from
 * the list's own adapter, unwrapping the header wrapper, so the assertions see exactly the contact
 * rows the screen holds.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.SortGroupMemberAdapter;
import com.ellevan.jegotrip.callmodular.functionActivity.ContactsListActivity;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.util.ContactsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 6: the contacts list sorted A–Z (pinyin for Chinese names) under the yellow pages'
 * practical phones, searched by name or pinyin, and a contact called from the number picker.
 */
public class ContactsListTest extends CallsTestSupport {

    /**
     * Once a header view is added, ListView wraps its adapter in a HeaderViewListAdapter, so the
     * wrapped adapter is taken out before the cast; a null adapter passes through as null.
     */
    static SortGroupMemberAdapter contacts(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return (SortGroupMemberAdapter) a;
    }

    static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        SortGroupMemberAdapter a = contacts(list);
        // The null check makes an unset adapter give an empty list rather than a crash; positions
        // here are rows of the unwrapped adapter, so the header is not counted.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(a.getItem(i).getName());
        }
        return out;
    }

    @Test
    public void contactsAreSortedSearchedAndCalled() {
        loginWithPhoneService("852");
        // Reading device contacts needs READ_CONTACTS, so the permissions are granted before
        // anything is loaded.
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContacts.install(new Object[]{"1", "张三", "13900000011"}, new Object[]{"2", "Alice", "+85251230011"},
                new Object[]{"3", "李四", "13900000012"});
        ContactsHelper.getInstance().loadContacts();
        // The wait polls for up to 5000 ms until all three contacts are held, so the screen opens
        // with the full list.
        assertTrue(waitFor(5000, () -> ContactsHelper.getInstance().getContacts().size() == 3));

        ContactsListActivity screen = openFunction(R.string.phone_func_contact, ContactsListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_contacts);
        assertTrue("contacts", waitFor(3000, () -> contacts(list) != null && contacts(list).getCount() == 3));
        // Sorting by pinyin puts li before zhang, and Alice's A comes first: A, L, Z.
        assertEquals("[Alice, 李四, 张三]", names(list).toString());
        assertTrue("practical phones header", waitFor(3000, () -> list.getHeaderViewsCount() == 1));

        ((EditText) screen.findViewById(R.id.et_search_contacts)).setText("zhang");
        // The pinyin zhang matches only 张三; clearing the box brings back all three rows.
        assertEquals("[张三]", names(list).toString());
        ((EditText) screen.findViewById(R.id.et_search_contacts)).setText("");
        assertEquals(3, contacts(list).getCount());

        // tap 张三 (row 3 under the header): the number picker, then the call
        tapItem(list, 3);
        ListView numbers = (ListView) latestDialog().findViewById(R.id.phone_listview);
        // The contact has a single number, so the picker holds one row, and clicking row 0 places
        // the call.
        assertEquals(1, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 0, 0);
        Intent calling = nextStartedOf(CallingActivity.class, 3000);
        assertNotNull("calling screen", calling);
        JegoPhones callee = calling.getParcelableExtra("contact_phone_profile");
        // The seeded 13900000011 reaches the calling screen with a +86 prefix.
        assertEquals("+8613900000011", callee.getPhoneNumber());
    }
}
