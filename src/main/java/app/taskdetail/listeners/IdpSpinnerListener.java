package app.taskdetail.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.ListOfIDP;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records the realm for the selected spinner row.
 */
public final class IdpSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final IDPSelectionActivity activity;

  public IdpSpinnerListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String string;
    IDPSelectionActivity iDPSelectionActivity = activity;
    ArrayList<ListOfIDP> arrayList = activity.idpList;
    Integer valueOf = arrayList != null ? arrayList.size() : null;
    // A null idpList throws a NullPointerException before any realm is chosen.
    if (valueOf == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    // Positions inside the list map to that entry's realm; any later position means manual login.
    if (position < valueOf.intValue()) {
      ArrayList<ListOfIDP> arrayList2 = activity.idpList;
      String realm = null;
      if (arrayList2 != null) {
        ListOfIDP listOfIDP = arrayList2.get(position);
        if (listOfIDP != null) {
          realm = listOfIDP.getRealm();
        }
      }
      // A null entry or realm is stored as the text "null".
      string = String.valueOf(realm);
    } else {
      string = activity.getString(R.string.manual_login);
      Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.manual_login)");
    }
    iDPSelectionActivity.selectedIdp = string;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
