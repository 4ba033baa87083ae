/*
 * Lets a list remember the number of the next page it will request.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

/**
 * A list loaded page by page; pageNumber is the next page to request.
 */
interface Paginated {
    var pageNumber: Int
}
