/*
 * Shows MediaItem cells, each either an add cell or a media cover with a delete button, all
 * sharing one tip text and tip icon. setMedias stores the list, a cell cap, the tip and an outer
 * position together, and it does not itself notify the adapter of the change. Taps go to
 * onAddClick or onMediaClick depending on the cell type. Taps on the delete button go to
 * onDeleteClick. Each callback receives the tapped view, the cell position and the stored outer
 * position.
 */
package cn.garberio.tangram.core.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter
import cn.garberio.tangram.core.ui.bindadapter.CustomBindAdapter.setImageUrl

class MediasAdapter(val icon: Int = R.drawable.ic_camera) :
    RecyclerView.Adapter<MediasAdapter.ViewHolder>() {
    private var medias: List<MediaItem> = emptyList()
    /**
     * Null until setMedias runs, which makes getItemCount return 0.
     */
    private var maxCount: Int? = null
    private var tip: String? = null
    var onMediaClick: ((View, Int, Int, MediaItem?) -> Unit)? = null
    var onAddClick: ((View, Int, Int, MediaItem?) -> Unit)? = null
    var onDeleteClick: ((View, Int, Int, MediaItem?) -> Unit)? = null
    /**
     * Passed back to every callback as its third argument, falling back to 0 while unset.
     */
    private var pos: Int? = null
    fun setMedias(medias: List<MediaItem>, maxCount: Int, tip: String, pos: Int) {
        this.medias = medias
        this.maxCount = maxCount
        this.tip = tip
        this.pos = pos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val media = medias[position]
        holder.apply {
            setMedia(media)
            tipView.text = tip
            icon.setImageResource(this@MediasAdapter.icon)
            // Listeners are set again on each bind, so they capture this cell's position and media
            // rather than those of an earlier item shown in the recycled view.
            itemView.setOnClickListener {
                if (media.type == MediaType.ADD) {
                    onAddClick?.invoke(it, position, pos ?: 0, null)
                } else {
                    onMediaClick?.invoke(it, position, pos ?: 0, media)
                }
            }
            deleteButton.setOnClickListener {
                onDeleteClick?.invoke(it, position, pos ?: 0, media)
            }
        }
    }

    /**
     * Items past maxCount are never shown; 5 medias with a maxCount of 3 give 3 cells.
     */
    override fun getItemCount() = medias.size.coerceAtMost(maxCount ?: 0)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cover: ImageView = itemView.findViewById(R.id.cover)
        var deleteButton: ImageButton = itemView.findViewById(R.id.button_delete)
        var addButton: View = itemView.findViewById(R.id.add_button)
        var tipView: TextView = itemView.findViewById(R.id.tip)
        var icon: ImageView = itemView.findViewById(R.id.tip_icon)
        private lateinit var mediaItem: MediaItem
        fun setMedia(media: MediaItem) {
            this.mediaItem = media
            cover.setImageUrl(media.url)
            // An ADD cell shows only the add button, and any other type shows the cover and the
            // delete button.
            CustomBindAdapter.setVisibleOrGone(cover, mediaItem.type != MediaType.ADD)
            CustomBindAdapter.setVisibleOrGone(addButton, mediaItem.type == MediaType.ADD)
            CustomBindAdapter.setVisibleOrGone(deleteButton, mediaItem.type != MediaType.ADD)
        }
    }
}
