package lib.app.user.contract;

import com.zennerel.lib_common.base.BaseViewImp;

/**
 * 设置页面V层接口
 */
public interface UserSettingView extends BaseViewImp {

    /**
     * 服务器已退出登录: 清除会话, 发出退出事件, 关闭页面
     */
    void logout();
}
