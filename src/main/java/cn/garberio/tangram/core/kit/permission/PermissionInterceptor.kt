package cn.garberio.tangram.core.kit.permission

import com.hjq.permissions.IPermissionInterceptor

/**
 * 权限申请拦截器, set globally in BaseApp
 */
class PermissionInterceptor : IPermissionInterceptor
