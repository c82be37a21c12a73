// Stands in for the outside commons library's sound entry: a title and its uri.
package com.simplemobiletools.commons.models

class AlarmSound(val title: String, val uri: String)
