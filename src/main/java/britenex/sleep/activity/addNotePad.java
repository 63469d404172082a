/*
 * Shows a form for one note record with title, event, person, time, place, process and result
 * fields, plus a two-way choice between a single solution text and four reminder texts. onCreate
 * binds the views and wires listeners in bindViews. It then calls loadMatter, which reads the
 * intent extras and, when the DAO finds a record by id, copies that record's non-empty values into
 * the form. The matterId set by loadMatter decides what the save button does: 0 inserts a new
 * record through addWithStatus, and any other value updates that id. The selected state of
 * yesOption is the one piece of UI state that both loading and saving read to pick which group of
 * fields is shown and stored.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.TimeUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.matterDao;
import britenex.sleep.entity.matter;
import britenex.sleep.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding a reference to each form view. All of them are assigned in bindViews, so no
 * listener or helper that touches them may run before it.
 */
public class addNotePad extends BaseActivity {
    LinearLayout rootLayout;//主界面根布局
    EditText whatMatterEdit, personEdit, timeEdit, siteEdit, processEdit, resultEdit, solutionEdit; // 事件、人物、时间、地点、过程、结果、解决方案
    TextView yesOption, noOption;//是否已经解决
    TextView whatMatterLabel, personLabel, timeLabel, siteLabel, processLabel, resultLabel, solutionLabel, reminderLabel;// 事件、人物、时间、地点、过程、结果、解决方案
    TextView reminderLabel1, reminderLabel2, reminderLabel3, reminderLabel4;
    TextView saveButton;//保存按钮
    LinearLayout yesLayout, noLayout;//是否已经解决根布局
    TextView yesText;
    EditText reminderEdit1,reminderEdit2,reminderEdit3,reminderEdit4;
    /**
     * Background containers for the edit boxes and reminder rows. Only applyTheme touches them,
     * giving each the dark title background.
     */
    LinearLayout whatMatterEditLayout, personEditLayout, timeEditLayout, siteEditLayout, processEditLayout, resultEditLayout, reminderLayout1, reminderLayout2, reminderLayout3, reminderLayout4;
    EditText titleEdit;//标题编辑框
    /**
     * Filled from matterDao.getAll() at the end of bindViews. It is replaced only when that call
     * returns a non-empty list.
     */
    List<matter> matters = new ArrayList<>();
    matterDao matterDao;//备忘录数据库
    /**
     * Starts at -1 and is overwritten from the "id" extra, which defaults to 0 when the key is
     * absent. The save listener treats 0 as a new record and any other value as an existing id to
     * update.
     */
    int matterId = -1;
    /**
     * Starts at 1, but whenever extras exist it takes the AppStr.indexKey extra, or 0 if that key
     * is absent. It is only read to build a default title for a new record.
     */
    int matterType = 1;
    /**
     * The record loaded by matterId, or null when the DAO has no such record. It also stays null
     * when the intent carries no extras.
     */
    matter currentMatter;

    /**
     * Fills the form from the intent. It needs bindViews to have run first, since it uses
     * matterDao and the bound views. Setting text here fires the size watchers, so loaded
     * reminders get the 14sp size. With no extras it does nothing, leaving the layout defaults in
     * place.
     */
    private void loadMatter() {
        if (getIntent().getExtras() != null) {
            matterId = getIntent().getExtras().getInt("id", 0);
            matterType = getIntent().getExtras().getInt(AppStr.indexKey, 0);
            // A failed lookup is how a new record is told apart from an edit of an existing one.
            currentMatter = matterDao.getById(matterId);
            if (currentMatter == null) {
                // For a new record only the title is prefilled; for example, matterType 3 gives
                // "标题3". With type 0 the title stays as the layout set it, and the return skips
                // all the other fields.
                if (matterType != 0) {
                    titleEdit.setText("标题" + matterType);
                }
                return;
            } else {
                titleEdit.setText(currentMatter.getTitle());
                // Places the cursor after the last character, so typing appends to the stored
                // title.
                titleEdit.setSelection(currentMatter.getTitle().length());
            }
            // Only non-empty stored values are written, so an empty stored field leaves whatever
            // the layout put in that box.
            if (!TextUtils.isEmpty(currentMatter.getWhatMatter())) {
                whatMatterEdit.setText(currentMatter.getWhatMatter());
            }
            if (!TextUtils.isEmpty(currentMatter.getPersonage())) {
                personEdit.setText(currentMatter.getPersonage());
            }
            if (!TextUtils.isEmpty(currentMatter.getDate())) {
                timeEdit.setText(currentMatter.getDate());
            }
            if (!TextUtils.isEmpty(currentMatter.getSite())) {
                siteEdit.setText(currentMatter.getSite());
            }
            if (!TextUtils.isEmpty(currentMatter.getProcess())) {
                processEdit.setText(currentMatter.getProcess());
            }
            if (!TextUtils.isEmpty(currentMatter.getResult())) {
                resultEdit.setText(currentMatter.getResult());
            }
            // The option labels are set only when a stored record is loaded.
            yesOption.setText("有");
            noOption.setText("无");
            // Mirrors the option click handlers: the selected state, the swapped colors and the
            // visible layout must agree, because the save button reads only yesOption.isSelected()
            // to decide which fields to store.
            if (currentMatter.getHas_Solution()) {
                yesOption.setSelected(true);
                noOption.setSelected(false);
                noOption.setTextColor(getResources().getColor(R.color.button_bg_color));
                yesOption.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                if (!TextUtils.isEmpty(currentMatter.getNotepad_solution_text())) {
                    solutionEdit.setText(currentMatter.getNotepad_solution_text());
                }
                yesLayout.setVisibility(View.VISIBLE);
                noLayout.setVisibility(View.GONE);
            } else {
                yesOption.setSelected(false);
                noOption.setSelected(true);
                noOption.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                yesOption.setTextColor(getResources().getColor(R.color.button_bg_color));
                yesLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                // Only the reminders are loaded in the no-solution branch; any stored solution
                // text is not shown here.
                if (!TextUtils.isEmpty(currentMatter.getNotepad_solution_firstReminder())) {
                    reminderEdit1.setText(currentMatter.getNotepad_solution_firstReminder());
                }
                if (!TextUtils.isEmpty(currentMatter.getNotepad_solution_secondReminder())) {
                    reminderEdit2.setText(currentMatter.getNotepad_solution_secondReminder());
                }
                if (!TextUtils.isEmpty(currentMatter.getNotepad_solution_thirdReminder())) {
                    reminderEdit3.setText(currentMatter.getNotepad_solution_thirdReminder());
                }
                if (!TextUtils.isEmpty(currentMatter.getNotepad_solution_fourReminder())) {
                    reminderEdit4.setText(currentMatter.getNotepad_solution_fourReminder());
                }
            }
        }
    }

    /**
     * Looks up every view, attaches the listeners, creates the DAO and applies the theme. It must
     * run after setContentView, since findViewById needs the inflated layout, and before
     * loadMatter.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.addNotePad_layout);
        titleEdit = findViewById(R.id.title);
        yesOption = findViewById(R.id.solution_t);
        // Makes "has solution" the default choice. The option click handlers rely on exactly one
        // of the two options being selected; if both were unselected, neither click would switch.
        yesOption.setSelected(true);
        noOption = findViewById(R.id.solution_f);
        whatMatterLabel = findViewById(R.id.what_matter);
        personLabel = findViewById(R.id.person);
        timeLabel = findViewById(R.id.what_time);
        siteLabel = findViewById(R.id.where);
        processLabel = findViewById(R.id.process);
        resultLabel = findViewById(R.id.result);
        solutionLabel = findViewById(R.id.solution);
        personEdit = findViewById(R.id.who_edit);
        timeEdit = findViewById(R.id.what_time_edit);
        yesLayout = findViewById(R.id.solution_t_layout);
        noLayout = findViewById(R.id.solution_f_layout);
        reminderLabel = findViewById(R.id.notepad_reminder_f);
        reminderLabel1 = findViewById(R.id.notepad_reminder_f_1);
        reminderLabel2 = findViewById(R.id.notepad_reminder_f_2);
        reminderLabel3 = findViewById(R.id.notepad_reminder_f_3);
        reminderLabel4 = findViewById(R.id.notepad_reminder_f_4);
        solutionEdit = findViewById(R.id.notepad_reminder_text);
        whatMatterEdit = findViewById(R.id.what_matter_edit);
        siteEdit = findViewById(R.id.where_edit);
        processEdit = findViewById(R.id.process_edit);
        resultEdit = findViewById(R.id.result_edit);
        saveButton = findViewById(R.id.save);
        whatMatterEditLayout = findViewById(R.id.what_matter_edit_layout);
        timeEditLayout = findViewById(R.id.what_time_edit_layout);
        siteEditLayout = findViewById(R.id.where_edit_layout);
        processEditLayout = findViewById(R.id.process_edit_layout);
        resultEditLayout = findViewById(R.id.result_edit_layout);
        personEditLayout = findViewById(R.id.who_edit_layout);
        reminderLayout1 = findViewById(R.id.notepad_reminder_f_1_layout);
        reminderLayout2 = findViewById(R.id.notepad_reminder_f_2_layout);
        reminderLayout3 = findViewById(R.id.notepad_reminder_f_3_layout);
        reminderLayout4 = findViewById(R.id.notepad_reminder_f_4_layout);
        yesText = findViewById(R.id.solution_t_text);
        reminderEdit1 = findViewById(R.id.notepad_reminder_f_1_edit);
        reminderEdit2 = findViewById(R.id.notepad_reminder_f_2_edit);
        reminderEdit3 = findViewById(R.id.notepad_reminder_f_3_edit);
        reminderEdit4 = findViewById(R.id.notepad_reminder_f_4_edit);
        // Each reminder box uses 12sp while empty and 14sp once it has text. For example, typing
        // one character switches it to 14sp and deleting it returns it to 12sp. The watcher also
        // fires for text set in loadMatter.
        reminderEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    reminderEdit1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    reminderEdit1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reminderEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    reminderEdit2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    reminderEdit2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reminderEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    reminderEdit3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    reminderEdit3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reminderEdit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    reminderEdit4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    reminderEdit4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The solution box follows the same 12sp and 14sp rule as the reminder boxes.
        solutionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    solutionEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                else
                    solutionEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created here, before loadMatter and the save listener use it, with this activity as its
        // context.
        matterDao = new matterDao(this);
        // Puts the cursor at the end of whatever title text the layout supplies.
        titleEdit.setSelection(titleEdit.getText().length());
        setTitle(getResources().getString(R.string.add_matter));
        // Switches only when the other option is currently selected, so tapping the option already
        // chosen does nothing. The switch selects yes, swaps the two text colors, and shows the
        // solution layout while hiding the reminder layout.
        yesOption.setOnClickListener(v -> {
            if (!yesOption.isSelected() && noOption.isSelected()) {
                noOption.setSelected(false);
                yesOption.setSelected(true);
                noOption.setTextColor(getResources().getColor(R.color.button_bg_color));
                yesOption.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                yesLayout.setVisibility(View.VISIBLE);
                noLayout.setVisibility(View.GONE);
            }
        });
        // Reverse of the yes handler: it selects no, swaps the colors, and shows the reminder
        // layout in place of the solution layout.
        noOption.setOnClickListener(v -> {
            if (!noOption.isSelected() && yesOption.isSelected()) {
                noOption.setSelected(true);
                yesOption.setSelected(false);
                yesOption.setTextColor(getResources().getColor(R.color.button_bg_color));
                noOption.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                yesLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
            }
        });
        // Saves the form. A non-zero matterId goes through updateMatter, and a zero id builds a
        // new matter for addWithStatus. In both paths the screen closes only on success.
        saveButton.setOnClickListener(v -> {
            if (matterId != 0) {
                matterDao.getById(matterId);
                // The update always writes both groups. With a solution it stores the solution
                // text and four empty reminders; otherwise it stores an empty solution text and
                // the four reminders. So switching options and saving clears the other group. The
                // save date is the current time from TimeUtils.
                if (yesOption.isSelected()) {
                    if (matterDao.updateMatter(matterId, titleEdit.getText().toString(), whatMatterEdit.getText().toString(), personEdit.getText().toString(), timeEdit.getText().toString(), siteEdit.getText().toString(), processEdit.getText().toString(), resultEdit.getText().toString(), true, solutionEdit.getText().toString(), TimeUtils.formatCurrentTime(), "", "", "", "")) {
                        finish();
                    } else {
                        // A false result from updateMatter keeps the screen open with the entered
                        // data still in place.
                        Toast.makeText(this, "更新异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (matterDao.updateMatter(matterId, titleEdit.getText().toString(), whatMatterEdit.getText().toString(), personEdit.getText().toString(), timeEdit.getText().toString(), siteEdit.getText().toString(), processEdit.getText().toString(), resultEdit.getText().toString(), false, "", TimeUtils.formatCurrentTime(), reminderEdit1.getText().toString(), reminderEdit2.getText().toString(), reminderEdit3.getText().toString(), reminderEdit4.getText().toString())) {
                        finish();
                    } else {
                        Toast.makeText(this, "更新异常", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                matter m = new matter();
                m.setTitle(titleEdit.getText().toString());
                m.setWhatMatter(whatMatterEdit.getText().toString());
                m.setPersonage(personEdit.getText().toString());
                m.setDate(timeEdit.getText().toString());
                m.setSite(siteEdit.getText().toString());
                m.setProcess(processEdit.getText().toString());
                m.setResult(resultEdit.getText().toString());
                // New records are always stored with type 0 and as not accomplished, whichever
                // option is selected.
                m.setType(0);
                // Unlike the update path, only the fields of the selected group are set here. The
                // other group keeps whatever defaults a new matter has.
                if (yesOption.isSelected()) {
                    m.setAccomplish(false);
                    m.setHas_Solution(true);
                    m.setNotepad_solution_text(solutionEdit.getText().toString());
                } else {
                    m.setAccomplish(false);
                    m.setHas_Solution(false);
                    m.setNotepad_solution_firstReminder(reminderEdit1.getText().toString());
                    m.setNotepad_solution_secondReminder(reminderEdit2.getText().toString());
                    m.setNotepad_solution_thirdReminder(reminderEdit3.getText().toString());
                    m.setNotepad_solution_fourReminder(reminderEdit4.getText().toString());
                }
                m.setSaveDate(TimeUtils.formatCurrentTime());

                // cases 1 and 2 show a message and leave the screen open
                switch (matterDao.addWithStatus(m)) {
                    case 1:
                        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(this, "重复添加", Toast.LENGTH_SHORT).show();
                        break;
                    // Status 0 is the only result that closes the activity.
                    case 0:
                        finish();
                        break;
                    // A duplicate title also keeps the screen open with a message. A status
                    // outside 0 to 3 matches no case, and nothing happens.
                    case 3:
                        Toast.makeText(this, "标题重复", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // getAll() is called up to three times here. The list is refreshed only when the result is
        // non-null and non-empty.
        if (matterDao.getAll() != null && matterDao.getAll().size() != 0) {
            matters.clear();
            matters.addAll(matterDao.getAll());
        }
        // Runs last so that every view it recolors has already been bound.
        applyTheme();
    }

    /**
     * Recolors the form for the dark setting when AppStr.enabled is true. Otherwise it changes
     * nothing, and the layout's own colors stay.
     */
    private void applyTheme() {
        if (AppStr.enabled) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            titleEdit.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            titleEdit.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            whatMatterLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            personLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            timeLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            siteLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            processLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            resultLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            solutionLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            reminderLabel.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            reminderLabel1.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            reminderLabel2.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            reminderLabel3.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            reminderLabel4.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            solutionEdit.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            solutionEdit.setHintTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            // Edit text uses white_50 while the labels use the title color, so entered values
            // appear dimmer than their labels.
            whatMatterEdit.setTextColor(getResources().getColor(R.color.white_50));
            personEdit.setTextColor(getResources().getColor(R.color.white_50));
            timeEdit.setTextColor(getResources().getColor(R.color.white_50));
            siteEdit.setTextColor(getResources().getColor(R.color.white_50));
            processEdit.setTextColor(getResources().getColor(R.color.white_50));
            resultEdit.setTextColor(getResources().getColor(R.color.white_50));
            whatMatterEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            personEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            timeEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            siteEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            processEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            resultEditLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            reminderLayout1.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            reminderLayout2.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            reminderLayout3.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            reminderLayout4.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            yesLayout.setBackground(getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            yesText.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            // solutionEdit gets its hint and text colors twice in this method, and the later calls
            // win. It ends up with a white_50 hint and white_30 text, like the reminder boxes.
            reminderEdit1.setHintTextColor(getResources().getColor(R.color.white_50));
            reminderEdit2.setHintTextColor(getResources().getColor(R.color.white_50));
            reminderEdit3.setHintTextColor(getResources().getColor(R.color.white_50));
            reminderEdit4.setHintTextColor(getResources().getColor(R.color.white_50));
            solutionEdit.setHintTextColor(getResources().getColor(R.color.white_50));
            reminderEdit1.setTextColor(getResources().getColor(R.color.white_30));
            reminderEdit2.setTextColor(getResources().getColor(R.color.white_30));
            reminderEdit3.setTextColor(getResources().getColor(R.color.white_30));
            reminderEdit4.setTextColor(getResources().getColor(R.color.white_30));
            solutionEdit.setTextColor(getResources().getColor(R.color.white_30));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.notepad_layout);
        bindViews();
        loadMatter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
