// Stand-in for the consent SDK's SDK-filter screen (the SDK is not served): a fragment that lists
// the categories M0 as check boxes, those in N0 checked, and on "Apply" hands the checked ones to
// its listener L0. D0 sets its arguments.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class N extends Fragment {
  public List<?> M0 = Collections.emptyList();
  public List<?> N0 = Collections.emptyList();
  public OTConfiguration Q0;
  public OTPublishersHeadlessSDK K0;
  public Consumer<List<String>> L0;

  public void D0(Bundle arguments) {
    setArguments(arguments);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
    Context context = requireContext();
    LinearLayout page = Views.column(context);
    List<CheckBox> boxes = new ArrayList<>();
    for (Object category : M0) {
      CheckBox box = Views.add(page, new CheckBox(context));
      box.setText(String.valueOf(category));
      box.setChecked(N0.contains(category));
      boxes.add(box);
    }
    Button apply = Views.add(page, new Button(context));
    apply.setText("Apply");
    apply.setOnClickListener(v -> {
      List<String> checked = new ArrayList<>();
      for (CheckBox box : boxes) {
        if (box.isChecked()) {
          checked.add(box.getText().toString());
        }
      }
      if (L0 != null) {
        L0.accept(checked);
      }
    });
    return page;
  }
}
