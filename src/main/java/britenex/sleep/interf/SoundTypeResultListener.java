/*
 * Single-method interface passing the category titles along with an integer size.
 */
package britenex.sleep.interf;

import java.util.List;

import britenex.sleep.entity.TabTitle;

/**
 * 声音分类加载结果：失败时为空列表
 */
public interface SoundTypeResultListener {
    void onResult(List<TabTitle> titles, int size);
}
