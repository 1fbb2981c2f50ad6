/*
 * Shows a table of pipe sizes for one of five standards picked in a spinner, filtered by unit,
 * long or short radius, and bend radius versus center height. onCreate binds views, builds the
 * adapter and spinner, attaches listeners and draws a first table. After that, every filter click
 * or spinner change writes the working fields and calls refreshSpecs, which reads PipeSizeTable,
 * decides which columns appear, sets the headers and passes rows to the adapter. Choices made
 * under OFFICIAL are kept in separate fields so they survive a visit to other standards, and the
 * spinner position is stored in preferences.
 */
package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.NewSpecificationsAdapter;
import com.fenrebex.pipeline.bean.NewSpecRow;
import com.fenrebex.pipeline.dialog.PipelineDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.PipeSizeTable;
import app.core.PipeSizeTable.BendRadius;
import app.core.PipeSizeTable.LengthUnit;
import app.core.PipeSizeTable.PipeSize;
import app.core.PipeSizeTable.PipeStandard;
import app.core.PrefsHelper;
import app.core.ResourceUtils;

public class NewSpecificationsActivity extends AppCompatActivity {
   /**
    * Preference file and key for the last spinner position; setupViews and the spinner listener
    * read and write the same strings as literals.
    */
   public static final String LAST_STANDARD_KEY = "last_standard";
   public static final String PREF_NAME = "specification_pref";
   /**
    * Created in setupViews; refreshSpecs hands every new row list to it, so it must exist before
    * the first refresh.
    */
   public NewSpecificationsAdapter adapter;

   @BindView(R.id.l5)
   public ImageView backIv;

   @BindView(R.id.Xe)
   public TextView bendRadiusTv;

   @BindView(R.id.cf)
   public TextView centerHeightTv;

   @BindView(R.id.s7)
   public LinearLayout filterArea;

   @BindView(R.id.zf)
   public TextView inchTv;

   @BindView(R.id.Gf)
   public TextView lrTv;

   @BindView(R.id.If)
   public TextView mmTv;
   /**
    * Radius type remembered for the OFFICIAL standard and restored into radiusType when the
    * spinner returns to position 0; officialUnit and officialBendRadius below do the same for unit
    * and column choice.
    */
   public BendRadius officialRadiusType = BendRadius.LR;

   @BindView(R.id.Rf)
   public TextView outerDiameter1HeaderTv;

   @BindView(R.id.Tf)
   public TextView outerDiameter2HeaderTv;

   @BindView(R.id.qb)
   public RecyclerView specRecyclerView;
   /**
    * True while the bend radius tab is chosen, false for center height; refreshSpecs, hasValue2
    * and updateHeaders all branch on it.
    */
   public boolean bendRadiusSelected = true;
   /**
    * Working filter state read by refreshSpecs; the starting values match the highlights
    * setupViews applies.
    */
   public PipeStandard standard = PipeStandard.OFFICIAL;
   public LengthUnit unit = LengthUnit.MM;
   public BendRadius radiusType = BendRadius.LR;
   public LengthUnit officialUnit = LengthUnit.MM;
   public boolean officialBendRadius = true;

   @BindView(R.id.Eg)
   public TextView srTv;

   @BindView(R.id.i6)
   public ImageView standardInfoIv;

   @BindView(R.id.uc)
   public Spinner standardSpinner;

   @BindView(R.id.Sg)
   public TextView valueHeader1Tv;

   @BindView(R.id.Tg)
   public TextView valueHeader2Tv;

   private void onBackClicked(View source) {
      this.finish();
   }

   /**
    * Each filter handler keeps the same order: set the working field, re-highlight its pair, copy
    * the value into the OFFICIAL memory only while that standard is shown, then rebuild the table.
    */
   private void onBendRadiusClicked(View source) {
      this.bendRadiusSelected = true;
      this.highlightPair(this.bendRadiusTv, this.centerHeightTv, true);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialBendRadius = this.bendRadiusSelected;
      }

      this.refreshSpecs();
   }

   private void onCenterHeightClicked(View source) {
      this.bendRadiusSelected = false;
      this.highlightPair(this.bendRadiusTv, this.centerHeightTv, false);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialBendRadius = this.bendRadiusSelected;
      }

      this.refreshSpecs();
   }

   private void onInchClicked(View source) {
      this.unit = LengthUnit.INCH;
      // Passing false highlights the second view, so inchTv is marked chosen and mmTv cleared.
      this.highlightPair(this.mmTv, this.inchTv, false);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialUnit = this.unit;
      }

      this.refreshSpecs();
   }

   private void onInfoClicked(View source) {
      this.showInfoDialog();
   }

   private void onLrClicked(View source) {
      this.radiusType = BendRadius.LR;
      this.highlightPair(this.lrTv, this.srTv, true);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialRadiusType = this.radiusType;
      }

      this.refreshSpecs();
   }

   private void onMmClicked(View source) {
      this.unit = LengthUnit.MM;
      this.highlightPair(this.mmTv, this.inchTv, true);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialUnit = this.unit;
      }

      this.refreshSpecs();
   }

   private void onSrClicked(View source) {
      this.radiusType = BendRadius.SR;
      this.highlightPair(this.lrTv, this.srTv, false);
      if (this.standard == PipeStandard.OFFICIAL) {
         this.officialRadiusType = this.radiusType;
      }

      this.refreshSpecs();
   }

   public final void setupViews() {
      this.specRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      NewSpecificationsAdapter newSpecificationsAdapter = new NewSpecificationsAdapter(this, new ArrayList());
      this.adapter = newSpecificationsAdapter;
      this.specRecyclerView.setAdapter(newSpecificationsAdapter);
      // The five names line up with spinner positions 0 to 4, which onItemSelected maps to
      // OFFICIAL, GB, SH, ASME and ISO; reordering them requires changing that switch.
      String[] standardNames = new String[]{this.getString(R.string.g9), this.getString(R.string.e9), this.getString(R.string.j9), this.getString(R.string.d9), this.getString(R.string.f9)};
      ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.V0, standardNames);
      arrayAdapter.setDropDownViewResource(R.layout.U0);
      this.standardSpinner.setAdapter(arrayAdapter);
      int lastStandard = PrefsHelper.getInt2("specification_pref", "last_standard");
      // A stored position outside 0..4, such as a negative value, falls back to 0 so setSelection
      // gets a valid index.
      if (lastStandard < 0 || lastStandard >= arrayAdapter.getCount()) {
         lastStandard = 0;
      }

      this.standardSpinner.setSelection(lastStandard);
      this.highlightPair(this.mmTv, this.inchTv, true);
      this.highlightPair(this.lrTv, this.srTv, true);
      this.highlightPair(this.bendRadiusTv, this.centerHeightTv, true);
   }

   public final void bindListeners() {
      this.backIv.setOnClickListener(view -> this.onBackClicked(view));
      this.standardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Must run before standard changes: it saves the current filters as OFFICIAL memory
            // only while OFFICIAL is still active.
            NewSpecificationsActivity.this.saveOfficialState();
            switch(position) {
               case 0:
               // Position 0 and any other unmatched position restore OFFICIAL with its remembered
               // filters; 0 and 8 are View.VISIBLE and View.GONE, so unit and radius toggles show
               // while the bend radius/center height pair is hidden.
               default: {
                  NewSpecificationsActivity.this.standard = PipeStandard.OFFICIAL;
                  NewSpecificationsActivity.this.unit = officialUnit;
                  NewSpecificationsActivity.this.radiusType = officialRadiusType;
                  NewSpecificationsActivity.this.bendRadiusSelected = officialBendRadius;
                  NewSpecificationsActivity.this.filterArea.setVisibility(0);
                  NewSpecificationsActivity.this.mmTv.setVisibility(0);
                  NewSpecificationsActivity.this.inchTv.setVisibility(0);
                  NewSpecificationsActivity.this.lrTv.setVisibility(0);
                  NewSpecificationsActivity.this.srTv.setVisibility(0);
                  NewSpecificationsActivity.this.bendRadiusTv.setVisibility(8);
                  NewSpecificationsActivity.this.centerHeightTv.setVisibility(8);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.mmTv, NewSpecificationsActivity.this.inchTv, NewSpecificationsActivity.this.unit == LengthUnit.MM);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.lrTv, NewSpecificationsActivity.this.srTv, NewSpecificationsActivity.this.radiusType == BendRadius.LR);
                  break;
               }
               // GB, SH and ASME force MM and hide the unit toggle but show both filter pairs;
               // radiusType and bendRadiusSelected carry over from the previous standard.
               case 1: {
                  NewSpecificationsActivity.this.standard = PipeStandard.GB;
                  NewSpecificationsActivity.this.unit = LengthUnit.MM;
                  NewSpecificationsActivity.this.filterArea.setVisibility(0);
                  NewSpecificationsActivity.this.mmTv.setVisibility(8);
                  NewSpecificationsActivity.this.inchTv.setVisibility(8);
                  NewSpecificationsActivity.this.lrTv.setVisibility(0);
                  NewSpecificationsActivity.this.srTv.setVisibility(0);
                  NewSpecificationsActivity.this.bendRadiusTv.setVisibility(0);
                  NewSpecificationsActivity.this.centerHeightTv.setVisibility(0);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.lrTv, NewSpecificationsActivity.this.srTv, NewSpecificationsActivity.this.radiusType == BendRadius.LR);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.bendRadiusTv, NewSpecificationsActivity.this.centerHeightTv, NewSpecificationsActivity.this.bendRadiusSelected);
                  break;
               }
               case 2: {
                  NewSpecificationsActivity.this.standard = PipeStandard.SH;
                  NewSpecificationsActivity.this.unit = LengthUnit.MM;
                  NewSpecificationsActivity.this.filterArea.setVisibility(0);
                  NewSpecificationsActivity.this.mmTv.setVisibility(8);
                  NewSpecificationsActivity.this.inchTv.setVisibility(8);
                  NewSpecificationsActivity.this.lrTv.setVisibility(0);
                  NewSpecificationsActivity.this.srTv.setVisibility(0);
                  NewSpecificationsActivity.this.bendRadiusTv.setVisibility(0);
                  NewSpecificationsActivity.this.centerHeightTv.setVisibility(0);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.lrTv, NewSpecificationsActivity.this.srTv, NewSpecificationsActivity.this.radiusType == BendRadius.LR);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.bendRadiusTv, NewSpecificationsActivity.this.centerHeightTv, NewSpecificationsActivity.this.bendRadiusSelected);
                  break;
               }
               case 3: {
                  NewSpecificationsActivity.this.standard = PipeStandard.ASME;
                  NewSpecificationsActivity.this.unit = LengthUnit.MM;
                  NewSpecificationsActivity.this.filterArea.setVisibility(0);
                  NewSpecificationsActivity.this.mmTv.setVisibility(8);
                  NewSpecificationsActivity.this.inchTv.setVisibility(8);
                  NewSpecificationsActivity.this.lrTv.setVisibility(0);
                  NewSpecificationsActivity.this.srTv.setVisibility(0);
                  NewSpecificationsActivity.this.bendRadiusTv.setVisibility(0);
                  NewSpecificationsActivity.this.centerHeightTv.setVisibility(0);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.lrTv, NewSpecificationsActivity.this.srTv, NewSpecificationsActivity.this.radiusType == BendRadius.LR);
                  NewSpecificationsActivity.this.highlightPair(NewSpecificationsActivity.this.bendRadiusTv, NewSpecificationsActivity.this.centerHeightTv, NewSpecificationsActivity.this.bendRadiusSelected);
                  break;
               }
               // ISO resets to LR and bend radius and hides the whole filter area, so no filter
               // can change while it is shown.
               case 4: {
                  NewSpecificationsActivity.this.standard = PipeStandard.ISO;
                  NewSpecificationsActivity.this.unit = LengthUnit.MM;
                  NewSpecificationsActivity.this.radiusType = BendRadius.LR;
                  NewSpecificationsActivity.this.bendRadiusSelected = true;
                  NewSpecificationsActivity.this.filterArea.setVisibility(8);
                  NewSpecificationsActivity.this.mmTv.setVisibility(8);
                  NewSpecificationsActivity.this.inchTv.setVisibility(8);
                  NewSpecificationsActivity.this.lrTv.setVisibility(8);
                  NewSpecificationsActivity.this.srTv.setVisibility(8);
                  NewSpecificationsActivity.this.bendRadiusTv.setVisibility(8);
                  NewSpecificationsActivity.this.centerHeightTv.setVisibility(8);
                  break;
               }
            }

            // Stored before refreshing so setupViews reselects this standard next time.
            PrefsHelper.putInt("specification_pref", "last_standard", position);
            NewSpecificationsActivity.this.refreshSpecs();
         }

         @Override
         public void onNothingSelected(AdapterView<?> adapterView) {
         }
      });
      this.standardInfoIv.setOnClickListener(view -> this.onInfoClicked(view));
      this.mmTv.setOnClickListener(view -> this.onMmClicked(view));
      this.inchTv.setOnClickListener(view -> this.onInchClicked(view));
      this.lrTv.setOnClickListener(view -> this.onLrClicked(view));
      this.srTv.setOnClickListener(view -> this.onSrClicked(view));
      this.bendRadiusTv.setOnClickListener(view -> this.onBendRadiusClicked(view));
      this.centerHeightTv.setOnClickListener(view -> this.onCenterHeightClicked(view));
   }

   /**
    * Returns true as soon as one size has a non-empty innerDiameter; an empty list gives false.
    */
   public final boolean hasOuterDiameter2(List<PipeSize> sizes) {
      for(PipeSize size : sizes) {
         if(!TextUtils.isEmpty(size.innerDiameter)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Under ISO this is true if any centerToEndSecondary is non-empty. Otherwise it needs center
    * height chosen, a standard other than OFFICIAL and a radius other than SR, then any non-empty
    * threadLength; for example GB, LR and center height with one threaded size gives true, while
    * the same with bend radius gives false.
    */
   public final boolean hasValue2(List<PipeSize> sizes) {
      PipeStandard currentStandard = this.standard;
      if(currentStandard == PipeStandard.ISO) {
         for(PipeSize size : sizes) {
            if(!TextUtils.isEmpty(size.centerToEndSecondary)) {
               return true;
            }
         }

         return false;
      }

      if(!this.bendRadiusSelected && currentStandard != PipeStandard.OFFICIAL && this.radiusType != BendRadius.SR) {
         for(PipeSize size : sizes) {
            if(!TextUtils.isEmpty(size.threadLength)) {
               return true;
            }
         }

         return false;
      }

      return false;
   }

   /**
    * ISO ignores the radius toggle, so SR counts only under the other standards.
    */
   public final boolean isSrRadius() {
      return this.standard != PipeStandard.ISO && this.radiusType == BendRadius.SR;
   }

   /**
    * selectFirst true gives first the g1 background and second f1, false swaps them; a null second
    * leaves only first changed.
    */
   public final void highlightPair(TextView first, TextView second, boolean selectFirst) {
      if(selectFirst) {
         first.setBackground(ResourceUtils.getDrawable(R.drawable.g1));
         if(second != null) {
            second.setBackground(ResourceUtils.getDrawable(R.drawable.f1));
         }
      }
      else {
         first.setBackground(ResourceUtils.getDrawable(R.drawable.f1));
         if(second != null) {
            second.setBackground(ResourceUtils.getDrawable(R.drawable.g1));
         }
      }
   }

   public final void refreshSpecs() {
      // Only OFFICIAL offers inches, so other standards are forced back to MM even if a toggle
      // changed unit.
      if(this.standard != PipeStandard.OFFICIAL) {
         this.unit = LengthUnit.MM;
      }

      List<PipeSize> sizes = PipeSizeTable.forStandard(this.standard, this.unit);
      // Column flags come from the whole list before rows are built: value 1 shows whenever any
      // size exists, the other two by their checks.
      boolean showOuterDiameter2 = this.hasOuterDiameter2(sizes);
      boolean showValue1 = !sizes.isEmpty();
      boolean showValue2 = this.hasValue2(sizes);
      this.updateHeaders(showOuterDiameter2, showValue1, showValue2);
      ArrayList<NewSpecRow> rows = new ArrayList<>(sizes.size());
      for(PipeSize size : sizes) {
         String value1;
         String value2;
         // ISO always uses centerToEnd and centerToEndSecondary. Elsewhere bend radius gives
         // socketDepth (SR) or centerToEnd with an empty second value, and center height gives
         // socketDiameter and extraDimension (SR) or centerToEndSecondary and threadLength; SH, LR
         // and center height yield value1 = centerToEndSecondary, value2 = threadLength.
         if(this.standard == PipeStandard.ISO) {
            value1 = size.centerToEnd;
            value2 = size.centerToEndSecondary;
         }
         else {
            boolean isSr = this.isSrRadius();
            if(this.bendRadiusSelected) {
               value1 = isSr ? size.socketDepth : size.centerToEnd;
               value2 = "";
            }
            else {
               value1 = isSr ? size.socketDiameter : size.centerToEndSecondary;
               value2 = isSr ? size.extraDimension : size.threadLength;
            }
         }

         rows.add(new NewSpecRow(size.nominalSize, size.inchSize, size.outerDiameter, size.innerDiameter, value1, value2));
      }

      // The adapter receives the same flags used for the headers just set.
      this.adapter.updateRows(rows, showOuterDiameter2, showValue1, showValue2);
   }

   public final void saveOfficialState() {
      // Does nothing under other standards, so their forced values never overwrite the OFFICIAL
      // choices.
      if(this.standard == PipeStandard.OFFICIAL) {
         this.officialUnit = this.unit;
         this.officialRadiusType = this.radiusType;
         this.officialBendRadius = this.bendRadiusSelected;
      }
   }

   public final void showInfoDialog() {
      PipelineDialog infoDialog = new PipelineDialog(this, 2, this.getString(R.string.i9), this.getString(R.string.h9));
      // Both dialog buttons only dismiss it; nothing else changes.
      infoDialog.leftListener = () -> infoDialog.dismiss();
      infoDialog.rightListener = () -> infoDialog.dismiss();
      infoDialog.show();
   }

   public final void updateHeaders(boolean showOuterDiameter2, boolean showValue1, boolean showValue2) {
      boolean isGb = this.standard == PipeStandard.GB;
      this.outerDiameter1HeaderTv.setText(this.getString(isGb ? R.string.S6 : R.string.R6));
      // GB uses its own first diameter heading and is the only standard that can show the second
      // diameter header.
      if(isGb && showOuterDiameter2) {
         this.outerDiameter2HeaderTv.setVisibility(0);
         this.outerDiameter2HeaderTv.setText(this.getString(R.string.T6));
      }
      else {
         this.outerDiameter2HeaderTv.setVisibility(8);
      }

      // Value 1 is headed R1 for OFFICIAL, ISO or the bend radius tab, and Q0 only for center
      // height under GB, SH or ASME.
      if(showValue1) {
         this.valueHeader1Tv.setVisibility(0);
         PipeStandard currentStandard = this.standard;
         if(currentStandard == PipeStandard.OFFICIAL) {
            this.valueHeader1Tv.setText(this.getString(R.string.R1));
         }
         else if(currentStandard == PipeStandard.ISO) {
            this.valueHeader1Tv.setText(this.getString(R.string.R1));
         }
         else if(this.bendRadiusSelected) {
            this.valueHeader1Tv.setText(this.getString(R.string.R1));
         }
         else {
            this.valueHeader1Tv.setText(this.getString(R.string.Q0));
         }
      }
      else {
         this.valueHeader1Tv.setVisibility(8);
      }

      // Value 2 reuses the Q0 heading under ISO and takes P0 for every other standard.
      if(showValue2) {
         this.valueHeader2Tv.setVisibility(0);
         if(this.standard == PipeStandard.ISO) {
            this.valueHeader2Tv.setText(this.getString(R.string.Q0));
         }
         else {
            this.valueHeader2Tv.setText(this.getString(R.string.P0));
         }
      }
      else {
         this.valueHeader2Tv.setVisibility(8);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Order matters: the layout must exist before bind finds views, setupViews must create the
      // adapter before refreshSpecs uses it, and this first refresh uses the field defaults until
      // the spinner reports its selection.
      this.setContentView(R.layout.R);
      ButterKnife.bind(this);
      this.setupViews();
      this.bindListeners();
      this.refreshSpecs();
   }
}
