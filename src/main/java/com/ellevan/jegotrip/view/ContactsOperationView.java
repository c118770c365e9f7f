/*
 * Builds its three children in code, stacked vertically: a hidden state line, a container for the
 * practical-phone rows, and a ListView that takes the remaining height. The list shows
 * ContactsIndexHelper's contacts or ContactsHelper's search result through ContactsAdapter.
 * showingAll remembers which of the two was last asked for, so a finished load redraws the same
 * one. Selection is kept twice: as each Contacts object's selected flag and in the selected map.
 * The long-click handler and clearSelectedContacts keep the two in step.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.entity.YpsPhone;
import com.ellevan.jegotrip.util.ContactsHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older contacts screen's body: the practical phones of the yellow pages on top, then the
 * address book by letter (or the search result), with a line telling when it is loading or
 * could not be read. A tap on a contact goes to the listener; a long tap selects or unselects
 * it. Every call may come from any thread: the view changes run on the UI thread.
 */
public class ContactsOperationView extends LinearLayout {

    public interface OnContactsOperationView {
        void onListItemClick(Contacts contacts, int position);

        void onAddContactsSelected(Contacts contact);

        void onRemoveContactsSelected(Contacts contact);
    }

    private final TextView stateView;
    private final LinearLayout practicalView;
    private final ListView listView;
    private final ContactsAdapter adapter = new ContactsAdapter();
    /**
     * A LinkedHashMap keeps the contacts in the order they were selected, which is the order
     * getSelectedContacts returns.
     */
    private final Map<String, Contacts> selected = new LinkedHashMap<String, Contacts>();
    private OnContactsOperationView listener;
    /**
     * Which list the last updateContactsList call asked for; contactsLoadSuccess reads it to
     * redraw the same kind of list.
     */
    private boolean showingAll = true;

    public ContactsOperationView(Context context) {
        this(context, null);
    }

    public ContactsOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateView = new TextView(context);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        practicalView = new LinearLayout(context);
        practicalView.setOrientation(VERTICAL);
        addView(practicalView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // Gives the list built in code the contacts_lv id.
        listView.setId(R.id.contacts_lv);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill whatever space the state line and the
        // practical rows leave.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes the adapter's current items, so the Contacts passed on is
                    // the one shown in that row.
                    listener.onListItemClick(adapter.getItem(position), position);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Contacts contact = adapter.getItem(position);
                // A toggle: the object's flag is flipped, the map gains or loses the entry, and
                // the listener hears which way it went.
                boolean nowSelected = !contact.isSelected();
                contact.setSelected(nowSelected);
                if (nowSelected) {
                    selected.put(key(contact), contact);
                    if (listener != null) {
                        listener.onAddContactsSelected(contact);
                    }
                } else {
                    selected.remove(key(contact));
                    if (listener != null) {
                        listener.onRemoveContactsSelected(contact);
                    }
                }
                adapter.notifyDataSetChanged();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    public void setOnContactsOperationView(OnContactsOperationView listener) {
        this.listener = listener;
    }

    public void contactsLoading() {
        showState(getContext().getString(R.string.loading));
    }

    public void contactsLoadSuccess() {
        // Always posted, even on the UI thread, so the redraw runs after the current message,
        // using showingAll as it is when the runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                stateView.setVisibility(GONE);
                updateContactsList(showingAll);
            }
        });
    }

    public void contactsLoadFailed() {
        showState(getContext().getString(R.string.contacts_load_failed));
    }

    /** Reads the address book again; the screen hears the result through ContactsHelper. */
    public void refreshContactsLv() {
        ContactsHelper.getInstance().loadContacts();
    }

    /** All contacts by letter when noFilter, else ContactsHelper's search result. */
    public void updateContactsList(final boolean noFilter) {
        // Recorded before the UI work so that contactsLoadSuccess later redraws the same kind of
        // list.
        showingAll = noFilter;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Both sources are copied into a new list, and setItems copies that again into the
                // adapter.
                List<Contacts> items = noFilter ? ContactsIndexHelper.getInstance().getContacts()
                        : new ArrayList<Contacts>(ContactsHelper.getInstance().getSearchContacts());
                adapter.setItems(items);
            }
        });
    }

    /** The practical phones on top: one line per merchant with its numbers. */
    public void notifyView(final List<YellowPagePracticalPhones> merchants, final Context context) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Old rows are removed first, so a null list leaves the section empty.
                practicalView.removeAllViews();
                if (merchants == null) {
                    return;
                }
                for (YellowPagePracticalPhones merchant : merchants) {
                    // Each number follows two spaces; e.g. name A with numbers 1 and 2 gives "A  1
                    // 2". A null name shows as "null".
                    StringBuilder line = new StringBuilder(String.valueOf(merchant.getName()));
                    if (merchant.getYpsPhoneList() != null) {
                        for (YpsPhone phone : merchant.getYpsPhoneList()) {
                            line.append("  ").append(phone.getNumber());
                        }
                    }
                    TextView row = new TextView(context);
                    row.setText(line.toString());
                    practicalView.addView(row);
                }
            }
        });
    }

    public List<Contacts> getSelectedContacts() {
        // A copy, in selection order.
        return new ArrayList<Contacts>(selected.values());
    }

    public void clearSelectedContacts() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The flags are cleared on the selected objects themselves, so rows holding them
                // lose their check mark on the redraw.
                for (Contacts c : selected.values()) {
                    c.setSelected(false);
                }
                selected.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** What the list shows now. */
    public List<Contacts> getShownContacts() {
        return adapter.getItems();
    }

    private void showState(final String text) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                stateView.setText(text);
                stateView.setVisibility(VISIBLE);
            }
        });
    }

    private void runOnUi(Runnable r) {
        // On the main thread the change runs at once and is done when the call returns; from other
        // threads it is posted to the view's queue.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static String key(Contacts c) {
        // Id and number together, so two Contacts with the same id but different numbers are
        // separate entries.
        return c.getContactId() + "/" + c.getNumber();
    }

    private static class ContactsAdapter extends BaseAdapter {
        /**
         * The adapter's own list: setItems replaces its contents and getItems hands out a copy.
         */
        private final List<Contacts> items = new ArrayList<Contacts>();

        void setItems(List<Contacts> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        List<Contacts> getItems() {
            return new ArrayList<Contacts>(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Contacts getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a contact across setItems
            // calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused only when it is a TextView, and every view this adapter
            // returns is one.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Contacts c = items.get(position);
            // A row starts a new key when it is the first row or its sort key differs from the row
            // above. Only those rows get the key and a line break as a header; e.g. keys A, A, B
            // put headers on rows 0 and 2.
            boolean letterStart = position == 0 || !String.valueOf(c.getSortKey()).equals(String.valueOf(items.get(position - 1).getSortKey()));
            String head = letterStart && c.getSortKey() != null ? c.getSortKey() + "\n" : "";
            // Selected contacts end with two spaces and a check mark.
            view.setText(head + c.getName() + "  " + c.getNumber() + (c.isSelected() ? "  \u2713" : ""));
            return view;
        }
    }
}
