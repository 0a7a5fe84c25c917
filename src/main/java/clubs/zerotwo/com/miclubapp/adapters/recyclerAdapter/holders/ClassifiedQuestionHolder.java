/*
 * Fills one question row of a classified: the question, its answer when there is one, and an
 * answer button that hands this question to the listener. Everything is reset on each setData, so
 * a recycled holder shows nothing of its previous question.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;

/**
 * A question about the owner's classified; the answer button shows while it has no answer.
 */
public class ClassifiedQuestionHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onResponse(ClassifiedQuestion question);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    Button answerButton;

    public ClassifiedQuestionHolder(View view) {
        super(view);
        parentLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        answerButton = (Button) view.findViewById(R.id.answerButton);
    }

    public void setData(String colorClub, final ClassifiedQuestion question, final OnItemListener listener) {
        title1.setText(question.question);
        // Any non-empty answer counts as answered; a null or empty answer leaves title2 blank and
        // the button visible.
        boolean answered = !TextUtils.isEmpty(question.answer);
        title2.setText(answered ? question.answer : "");
        answerButton.setVisibility(answered ? View.GONE : View.VISIBLE);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the question object captured at bind time, not a position, so
                // a change in list order cannot send the tap to another question.
                listener.onResponse(question);
            }
        });
        Utils.setColor(parentLayout, colorClub);
    }
}
