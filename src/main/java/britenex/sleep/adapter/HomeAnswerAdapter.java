/*
 * Shows article cards from AnswerModule items. Each card holds up to three '#' tags taken from the
 * pipe-separated tag string, the title, the first entry of the JSON content array rendered as
 * HTML, and an optional cover image. When AppStr.enabled is set, the _dark resources and other
 * text colors are applied. setAnswers replaces the whole list, and tapping a card opens
 * WebViewActivity with the article's title and URL.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.AnswerModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class HomeAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Owned by the adapter: setAnswers copies into it instead of keeping the caller's list, so the
     * field itself is never reassigned or null.
     */
    List<AnswerModule> answers = new ArrayList<>();

    public HomeAnswerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewAnswerHolder viewAnswerHolder = (ViewAnswerHolder) holder;
        // All three tag views start hidden because holders are recycled; only the ones filled
        // below become visible again.
        viewAnswerHolder.keyword1Text.setVisibility(View.GONE);
        viewAnswerHolder.keyword2Text.setVisibility(View.GONE);
        viewAnswerHolder.keyword3Text.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(answers.get(position).getArticle_tags())) {
            // split takes a regex, so the pipe is escaped. 'sleep|diet' gives two tags, shown as
            // '#sleep' and '#diet'.
            String[] keyword = answers.get(position).getArticle_tags().split("\\|");

            // Only counts of one to three are handled; any other count leaves all three tag views
            // hidden.
            switch (keyword.length) {
                case 1: {
                    viewAnswerHolder.keyword1Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword1Text.setText("#" + keyword[0]);
                    break;
                }
                case 2: {
                    viewAnswerHolder.keyword1Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword2Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword1Text.setText("#" + keyword[0]);
                    viewAnswerHolder.keyword2Text.setText("#" + keyword[1]);
                    break;
                }
                case 3: {
                    viewAnswerHolder.keyword1Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword2Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword3Text.setVisibility(View.VISIBLE);
                    viewAnswerHolder.keyword1Text.setText("#" + keyword[0]);
                    viewAnswerHolder.keyword2Text.setText("#" + keyword[1]);
                    viewAnswerHolder.keyword3Text.setText("#" + keyword[2]);
                    break;
                }
            }
        }
        viewAnswerHolder.questionText.setText(answers.get(position).getArticle_title());
        // article_content must be a JSON array string. Only its first element is shown, converted
        // to a string and parsed as HTML, so markup such as <b> becomes styling.
        JSONArray articleContent = JSON.parseArray(answers.get(position).getArticle_content());
        viewAnswerHolder.contentText.setText(Html.fromHtml(articleContent.get(0).toString()));
        // Without a cover the drawable is cleared, so a recycled holder does not keep the previous
        // row's image.
        if (!TextUtils.isEmpty(answers.get(position).getCover_img())) {
            ImageLoadUtils.displayImage(context, viewAnswerHolder.coverImage, answers.get(position).getCover_img());
        } else {
            viewAnswerHolder.coverImage.setImageDrawable(null);
        }
        // The dark setup swaps the card background and the title and content colors, but only
        // keyword1 gets the dark tag background.
        if (AppStr.enabled) {
            viewAnswerHolder.answerLayout.setBackground(context.getDrawable(R.drawable.answer_module_background_dark));
            viewAnswerHolder.questionText.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            viewAnswerHolder.contentText.setTextColor(context.getResources().getColor(R.color.text_color_main_text));
            viewAnswerHolder.keyword1Text.setBackground(context.getResources().getDrawable(R.drawable.keyword_background_dark));
        }
        // The click reads the title and URL using the position captured at bind time; the type
        // extra is always 0 here.
        viewAnswerHolder.answerLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_name", answers.get(position).getArticle_title());
            intent.putExtra(AppStr.pathKey, answers.get(position).getArticle_url());
            intent.putExtra(AppStr.typeKey, 0);
            context.startActivity(intent);
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_answer_moudle, parent, false);
        return new ViewAnswerHolder(layout);
    }

    public void setAnswers(List<AnswerModule> answerList) {
        // Clearing and then copying keeps the adapter's list separate from answerList, and
        // notifyDataSetChanged rebinds every row.
        answers.clear();
        answers.addAll(answerList);
        notifyDataSetChanged();
    }

    /**
     * Caches the card's views once per holder, so binding avoids repeated findViewById lookups.
     */
    static class ViewAnswerHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView contentText;
        ImageView coverImage;
        TextView keyword1Text;
        TextView keyword2Text;
        TextView keyword3Text;
        RelativeLayout answerLayout;

        public ViewAnswerHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question);
            contentText = itemView.findViewById(R.id.content);
            coverImage = itemView.findViewById(R.id.image);
            keyword1Text = itemView.findViewById(R.id.keyword1);
            keyword2Text = itemView.findViewById(R.id.keyword2);
            keyword3Text = itemView.findViewById(R.id.keyword3);
            answerLayout = itemView.findViewById(R.id.answer_module);

        }
    }

}
