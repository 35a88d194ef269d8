package com.ixsafen.android.sdk.capture.component.active.video.capture.data.mapper.util;

import java.io.IOException;

/**
 * One way data mapper interface
 */
public interface Mapper<I, O> {

	/**
	 * Implementations may throw IOException, so callers of map must handle or propagate it.
	 */
	O map(I from) throws IOException;

}
