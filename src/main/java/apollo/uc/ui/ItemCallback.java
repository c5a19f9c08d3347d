/*
 * Reports LoanItem check events and list updates, each tagged with an action.
 */
package apollo.uc.ui;

import java.util.List;

public interface ItemCallback {
    boolean onItemChecked(LoanItem item,String action);

    void onListUpdated(List<LoanItem> items,String action,String outerFunId);
}
