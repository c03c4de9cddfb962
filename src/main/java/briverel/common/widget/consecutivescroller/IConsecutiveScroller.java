package briverel.common.widget.consecutivescroller;

import android.view.View;

import java.util.List;

/**
 * 被ConsecutiveScrollerLayout托管的滑动布局 的接口 <br/>
 */
public interface IConsecutiveScroller {
	/**
	 * @return 滚动布局的滚动条也要响应ConsecutiveScrollerLayout的滑动，则返回滚动布局中，需要响应滑动变化的子布局
	 */
	List<View> getScrolledViews();

	/**
	 * @return 这里返回最前面的滚动条
	 */
	View getCurrentScrollerView();
}
