// Stand-in for the xizzhu simple-tooltip library: the text, size and padding a ToolTipView shows.
package com.github.xizzhu.simpletooltip;

public class ToolTip {
    final CharSequence text;
    final float textSize;
    final int[] padding;

    private ToolTip(Builder builder) {
        text = builder.text;
        textSize = builder.textSize;
        padding = builder.padding;
    }

    public static class Builder {
        private CharSequence text;
        private float textSize;
        private int[] padding = new int[4];

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
