// Stand-in for GongDing billing SDK's init listener, as GongDingPayer uses it.
package com.yuanlang.pay;

public interface IInitListener {
	void onInitFinish(int errCode, String errStr);

	boolean onUpdateStart();

	boolean onUpdateEnd();
}
