package com.norveto.alvitra.Bean

/**
 * Marker type of the beans that the server's JSON is read into.
 */
interface BaseBean
