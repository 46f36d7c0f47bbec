package cn.garberio.tangram.core.kit.oss.alioss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * Hands the provider's token to the OSS client; a missing token fails the request.
 */
class AliOSSServiceCredentialProvider(private val provider: OSSTokenProvider) : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken {
        return provider.getToken() ?: throw ClientException("no OSS token")
    }
}
