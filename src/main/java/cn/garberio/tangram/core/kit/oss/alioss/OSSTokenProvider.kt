package cn.garberio.tangram.core.kit.oss.alioss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * Supplies the STS token for uploads, e.g. fetched from the app's server. Called on a worker
 * thread whenever the cached token has expired.
 */
fun interface OSSTokenProvider {
    fun getToken(): OSSFederationToken?
}
