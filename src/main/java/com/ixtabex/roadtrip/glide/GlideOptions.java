package com.ixtabex.roadtrip.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type that GlideRequests stores (Glide's compiler would generate it).
 */
public final class GlideOptions extends RequestOptions {
}
