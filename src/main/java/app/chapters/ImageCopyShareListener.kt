package app.chapters

/** Copy or share of the psalm card (ImageHolder). */
typealias ImageCopyShareListener = CopyShareListenerB
