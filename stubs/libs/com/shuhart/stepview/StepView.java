// Stand-in for the StepView library: a TextView that shows the current step of its steps list.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current step as plain text such as "2/5 Name", with a check mark after done(true), and
 * commit resets it to the first step; only steps, text color, pixel text size and typeface take
 * effect, while the animation, circle, line and step-number settings and go's animate flag are
 * ignored, whereas the library applies them when drawing.
 */
public class StepView extends TextView {
    private final State state = new State();
    private List<String> steps = new ArrayList<>();
    private int currentStep;
    private boolean done;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    public void go(int step, boolean animate) {
        currentStep = step;
        done = false;
        showStep();
    }

    public void done(boolean done) {
        this.done = done;
        showStep();
    }

    private void showStep() {
        setText((currentStep + 1) + "/" + steps.size() + " " + steps.get(currentStep) + (done ? " \u2713" : ""));
    }

    public class State {
        private List<String> steps = new ArrayList<>();
        private int textColor;
        private float textSize;
        private Typeface typeface;

        public State selectedTextColor(int color) {
            textColor = color;
            return this;
        }

        public State animationType(int type) {
            return this;
        }

        public State selectedCircleColor(int color) {
            return this;
        }

        public State selectedCircleRadius(int radius) {
            return this;
        }

        public State selectedStepNumberColor(int color) {
            return this;
        }

        public State steps(List<String> steps) {
            this.steps = steps;
            return this;
        }

        public State animationDuration(int duration) {
            return this;
        }

        public State stepLineWidth(int width) {
            return this;
        }

        public State textSize(int size) {
            textSize = size;
            return this;
        }

        public State stepNumberTextSize(int size) {
            return this;
        }

        public State typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void commit() {
            StepView.this.steps = steps;
            currentStep = 0;
            done = false;
            setTextColor(textColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setTypeface(typeface);
            showStep();
        }
    }
}
