/*
 * Lets the user pick one of two service types on a non-looping LoopView wheel inside a full-width
 * bottom sheet. On confirm, it returns the label and a numeric type code to an IServePicker
 * listener. item and type are kept in step by two paths: the wheel's selection callback and
 * show(String), which presets the wheel. Row 0 maps to type 2 and row 1 to type 1. The plain
 * inherited show() skips both the window sizing and the preset.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.pridatia.user.R;
import com.pridatia.user.callback.IServePicker;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 服务类型
 */
public class ServePickerDialog extends Dialog implements View.OnClickListener {

    public ServePickerDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * Code for the selected row, kept matching item: 2 for row 0 and 1 for row 1. It starts at 2
     * to match item's initial label.
     */
    private int type = 2;
    private IServePicker picker;

    public void setOnPickerListener(IServePicker listener) {
        this.picker = listener;
    }

    private LoopView loopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_serve_type);
        setupDialog();
        initViewListener();
    }

    private void initViewListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_positive).setOnClickListener(this);
    }

    private void setupDialog() {
        loopView = (LoopView) findViewById(R.id.picker_view);
        // Declared final so the anonymous listener can read it. The row order here defines the
        // index-to-type mapping in onItemSelected.
        final ArrayList<String> items = new ArrayList<>();
        items.add("上门服务");
        items.add("到店消费");
        loopView.setItems(items);
        loopView.setTextSize(17);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // For example, scrolling to index 1 sets item to the second label and type to 1.
                item = items.get(index);
                if (index == 0) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
        });
    }

    private String item = "上门服务";

    public void show(String item) {
        // super.show() runs first so that onCreate has assigned loopView before setCurrentPosition
        // is called below. It also means the window attributes are applied to a window that is
        // already showing.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//设置对话框占满宽度
        getWindow().setAttributes(layoutParams);
        // Any value other than the first label, including null, selects the second row. Setting
        // the position does not update item or type, so they are set here as well.
        if ("上门服务".equals(item)) {
            loopView.setCurrentPosition(0);
            this.item = "上门服务";
            type = 2;
        } else {
            loopView.setCurrentPosition(1);
            this.item = "到店消费";
            type = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_positive:
                if (picker != null) {
                    // Sends the current label and code. With no picker set, the confirm button
                    // does nothing and the dialog stays open.
                    picker.onSave(item, type);
                    dismiss();
                }
                break;
        }
    }
}
