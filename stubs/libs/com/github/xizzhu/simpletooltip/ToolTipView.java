// Stand-in for the xizzhu simple-tooltip library: a TextView shown in a PopupWindow below its anchor.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ToolTipView extends TextView {
    private final View anchor;

    private ToolTipView(Context context, View anchor, ToolTip toolTip) {
        super(context);
        this.anchor = anchor;
        setText(toolTip.text);
        setTextSize(toolTip.textSize);
        setPadding(toolTip.padding[0], toolTip.padding[1], toolTip.padding[2], toolTip.padding[3]);
    }

    public void show() {
        PopupWindow popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOnClickListener(v -> popup.dismiss());
        popup.showAsDropDown(anchor);
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private ToolTip toolTip;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        /**
         * The gravity is ignored in this stub, which always shows the tip below its anchor. The
         * library places the tip on the side the gravity names.
         */
        public Builder withGravity(int gravity) {
            return this;
        }

        public ToolTipView build() {
            return new ToolTipView(context, anchor, toolTip);
        }
    }
}
