/**
 * Stand-in: no registry serves petra.executor.
 */
package com.liferay.petra.executor;

import com.liferay.petra.concurrent.NoticeableExecutorService;

public interface PortalExecutorManager {

	public NoticeableExecutorService getPortalExecutor(String name);

}
