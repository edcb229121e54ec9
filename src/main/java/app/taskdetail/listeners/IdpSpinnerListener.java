/*
 * Selection handler for the identity-provider spinner that stores the chosen realm in the
 * activity's selectedIdp field. Positions inside idpList map to that entry's realm; any position
 * past its end maps to the manual-login string.
 */
package app.taskdetail.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.ListOfIDP;
import com.rsa.archer.mobile.view.activity.IDPSelectionActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class IdpSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final IDPSelectionActivity activity;

  public IdpSpinnerListener(IDPSelectionActivity idpSelectionActivity) {
    activity = idpSelectionActivity;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String selectedIdp;
    ArrayList<ListOfIDP> idpList = activity.idpList;
    Integer idpCount = idpList != null ? idpList.size() : null;
    // A null idpList throws, so the list must be loaded before any selection is reported.
    if (idpCount == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    // For example, with three providers, positions 0 to 2 pick realms and position 3 picks manual
    // login.
    if (position < idpCount.intValue()) {
      ArrayList<ListOfIDP> idps = activity.idpList;
      String realm = null;
      if (idps != null) {
        ListOfIDP listOfIDP = idps.get(position);
        if (listOfIDP != null) {
          realm = listOfIDP.getRealm();
        }
      }
      // String.valueOf turns a null entry or null realm into the text "null" rather than leaving
      // the field null.
      selectedIdp = String.valueOf(realm);
    } else {
      selectedIdp = activity.getString(R.string.manual_login);
      Intrinsics.checkExpressionValueIsNotNull(selectedIdp, "getString(R.string.manual_login)");
    }
    activity.selectedIdp = selectedIdp;
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }
}
