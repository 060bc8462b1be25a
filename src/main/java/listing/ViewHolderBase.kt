package listing

/** The photo journal's item listener (SocialFragment); holders cast it back to call it. */
interface ViewHolderBase
