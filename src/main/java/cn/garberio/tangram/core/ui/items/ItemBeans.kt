package cn.garberio.tangram.core.ui.items

/**
 * Bound as the item variable of item_content_edit: the field's hint and its maximum length.
 */
data class ContentEditItem(val hint: String = "", val max: Int = 200)

/**
 * Bound as the item variable of item_image; click receives this bean.
 */
data class ImageBean(val url: Any?, val click: (ImageBean) -> Unit = {})

data class SectionTitle(val title: String, val required: Boolean = false)

enum class MediaType { ADD, IMAGE, VIDEO }

/**
 * A media tile of MediasAdapter; an ADD tile has no url.
 */
data class MediaItem(val url: String? = null, val type: MediaType = MediaType.IMAGE)
