/*
 * Orders purchase notes ascending by their numeric order field.
 */
package com.ellevan.jegotrip.ui.equity;

import com.ellevan.jegotrip.entity.PurchaseNoteEntity;

import java.util.Comparator;

/** Purchase notes in their "order" (ascending). */
class PurchaseNoteComparator implements Comparator<PurchaseNoteEntity> {

    PurchaseNoteComparator(VIPUpgradeActivity activity) {
    }

    @Override
    public int compare(PurchaseNoteEntity a, PurchaseNoteEntity b) {
        // Comparing instead of subtracting avoids overflow for values far apart; for example 2
        // against 5 gives -1 and 5 against 5 gives 0.
        return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
    }
}
