/*
 * Shows an editorial feed as a vertical list. The fragment observes the view model's feed, loading
 * and error LiveData, and it builds a new list adapter each time a non-null feed arrives. Each row
 * shows an optional image loaded with Picasso and an HTML-rendered title, tinted with the remote
 * primary color when that color parses. Tapping a row that has a URL opens the news detail
 * activity with that URL. The binding exists only between onCreateView and onDestroyView, so every
 * use of it goes through a null check.
 */
package com.pelreto.infiny.ui.editorial

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.EditorialEntry
import com.pelreto.infiny.databinding.FragmentEditorialBinding
import com.pelreto.infiny.extensions.parseHexColor
import com.pelreto.infiny.startActivityDefaultTransition
import com.pelreto.infiny.ui.infinynews.InfinyNewsDetailActivity
import com.squareup.picasso.Picasso

class EditorialFragment : Fragment() {

	private val viewModel by viewModels<EditorialViewModel>()

	class EditorialViewHolder(
		parent: ViewGroup
	) : RecyclerView.ViewHolder(
		LayoutInflater
			.from(parent.context)
			.inflate(R.layout.recycler_news_feed_entry, parent, false)
	)

	class EditorialAdapter(
		private val feed: List<EditorialEntry>,
		private val itemTappedHandler: ((EditorialEntry) -> Unit)?
	) : RecyclerView.Adapter<EditorialViewHolder>() {
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EditorialViewHolder(parent)
		// Views are looked up by id on every bind rather than held in the view holder. A position
		// outside the list finds no entry, so the row is left as it was.
		override fun onBindViewHolder(holder: EditorialViewHolder, position: Int) {
			val itemView = holder.itemView

			(feed.getOrNull(position))?.let { editorialEntry ->
				editorialEntry.imagen_src?.takeIf { it.isNotBlank() }?.let { itemImageUrl ->
					itemView.findViewById<ImageView?>(R.id.imageview_news_feed_image)?.let { imageView ->
						Picasso.get().load(itemImageUrl).fit().centerCrop().into(imageView)
					}
				}

				itemView.findViewById<TextView?>(R.id.textview_news_feed_title)?.let { titleTextView ->
					titleTextView.text = editorialEntry.titulo?.let { rawHtmlTitleText ->
						HtmlCompat.fromHtml(rawHtmlTitleText, HtmlCompat.FROM_HTML_MODE_LEGACY)
					}
					// The title color changes only when remote config has a primary color and
					// parseHexColor returns non-null; otherwise the layout's color remains.
					AppConfig.shared.remote?.colors?.primary?.let { colorHex ->
						colorHex.parseHexColor()?.let { parsedColor -> titleTextView.setTextColor(parsedColor) }
					}
				}

				itemView.setOnClickListener {
					itemTappedHandler?.invoke(editorialEntry)
				}
			}
		}
		override fun getItemCount() = feed.size
	}

	private var binding: FragmentEditorialBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentEditorialBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.editorialFeed.observe(viewLifecycleOwner) { list ->
			val nonNullList = list ?: return@observe
			// The binding may already be null, so the list is updated only while the view exists.
			val binding = binding ?: return@observe
			binding.recyclerviewEditorialFeed?.let { recyclerView ->
				recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
				// Each emitted list gets a new layout manager and adapter. PREVENT_WHEN_EMPTY
				// holds back scroll-state restoration until the adapter has items.
				recyclerView.adapter = EditorialAdapter(nonNullList) { editorialEntry ->
					editorialEntry.url?.let { editorialUrl ->
						activity?.let { sourceActivity ->
							val intent = Intent(sourceActivity, InfinyNewsDetailActivity::class.java)
							// Nothing opens when the entry's url is null or the fragment has no
							// activity.
							intent.putExtra(InfinyNewsDetailActivity.EXTRA_DETAIL_URL, editorialUrl)
							sourceActivity.startActivityDefaultTransition(intent)
						}
					}
				}.also { adapter ->
					adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
				}
			}
		}

		viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
			binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
		}

		viewModel.displayingError.observe(viewLifecycleOwner) { displayingError ->
			binding?.buttonRetry?.visibility = if (displayingError) View.VISIBLE else View.GONE
		}

		// Retry asks the view model to fetch the feed again. The button is shown only while
		// displayingError is true.
		binding?.buttonRetry?.setOnClickListener { viewModel.getEditorialFeed() }
	}

	override fun onDestroyView() {
		// Clearing the binding drops references to the destroyed view, which is why the observers
		// read it with null checks.
		binding = null
		super.onDestroyView()
	}
}
