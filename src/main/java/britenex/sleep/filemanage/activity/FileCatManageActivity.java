/*
 * Screen that shows the file list held by FileCatManagePresenter and navigates through it.
 * onCreate binds the views, hides the unused title items, asks the presenter for the first
 * selection and gives the presenter's file list to the adapter. Item clicks push a path and
 * confirm the selection again, while the title back button and the hardware back key both go to
 * the parent and pop the path. The presenter calls back through refreshList and closePage.
 */
package britenex.sleep.filemanage.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.FileData;
import britenex.sleep.filemanage.adapter.FileCatManageAdapter;
import britenex.sleep.filemanage.interf.IViewFileCatManagePresenter;
import britenex.sleep.filemanage.presenter.FileCatManagePresenter;
import britenex.sleep.manage.RecyclerViewManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FileCatManageActivity extends BaseActivity implements IViewFileCatManagePresenter {

    @Bind(R.id.recyclerview)
    SuperRecyclerView mRecyclerview;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;

    FileCatManagePresenter presenter;
    private RecyclerViewManage recyclerViewManage;
    private FileCatManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_cat);
        // Binding must happen before the title setup below, which reads the bound fields.
        ButterKnife.bind(this);

        //初始化顶部标题栏
        mTitleName.setText(this.getString(R.string.manage));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);

        presenter = new FileCatManagePresenter(this, this);
        // confirmSelection runs before the adapter is built, so the adapter receives the
        // presenter's list after the first selection; since refreshList only notifies the adapter,
        // later changes appear only if the presenter updates that same list.
        presenter.confirmSelection();
        adapter = new FileCatManageAdapter(FileCatManageActivity.this, presenter.getFileList());
        recyclerViewManage = new RecyclerViewManage(FileCatManageActivity.this);
        RecyclerViewManage.setupPlainList(mRecyclerview, adapter, RecyclerViewManage.createLinearLayoutManager());

        //item点击事件
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                FileData fileData = (FileData) item;
                // Each click pushes the entry's path and calls confirmSelection again, the
                // counterpart of the goToParent and popPath pair used for going back.
                presenter.pushPath(fileData);
                presenter.confirmSelection();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if(presenter != null){
            presenter.cancelLoading();
            presenter = null;
        }
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                presenter.goToParent();
                presenter.popPath();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.goToParent();
            presenter.popPath();
            // Returning true consumes the back key, so the default handling does not finish the
            // activity; closePage is the only place in this class that calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void closePage() {
        finish();
    }

}
