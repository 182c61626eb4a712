/*
 * Shows the names in PROVINCES on a wheel at the bottom of the screen, tracks the row the wheel
 * reports as selected, and on Save hands that name and its position to the listener; Cancel and
 * Save both close the dialog.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pridatia.user.R;
import com.pridatia.user.callback.IProvincePicker;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bottom wheel of the provinces; Save reports the shown province and its index.
 */
public class ProvincePickerDialog extends Dialog implements View.OnClickListener {
    private static final String[] PROVINCES = ("北京 天津 河北 山西 内蒙古 辽宁 吉林 黑龙江 上海 江苏 浙江 安徽 福建 江西 山东 "
            + "河南 湖北 湖南 广东 广西 海南 重庆 四川 贵州 云南 西藏 陕西 甘肃 青海 宁夏 新疆 台湾 香港 澳门").split(" ");

    private IProvincePicker picker;
    /**
     * Position in PROVINCES last reported by the wheel. It stays 0 until the wheel reports one, so
     * Save without scrolling sends the first name with index 0, and it lasts as long as the dialog
     * object.
     */
    private int index;

    public ProvincePickerDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public void setOnPickerListener(IProvincePicker listener) {
        this.picker = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_serve_type);
        LoopView loopView = (LoopView) findViewById(R.id.picker_view);
        loopView.setItems(new ArrayList<>(Arrays.asList(PROVINCES)));
        loopView.setTextSize(17);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                index = i;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_positive).setOnClickListener(this);
        // Window placement is set after setContentView so the sheet sits at the bottom, full width
        // and only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Any other view, including Cancel, only dismisses; with no listener set, Save also just
        // dismisses.
        if (v.getId() == R.id.btn_positive && picker != null) {
            picker.onSave(PROVINCES[index], index);
        }
        dismiss();
    }
}
