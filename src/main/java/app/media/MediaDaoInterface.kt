package app.media

/** The media_details DAO as the repository sees it; MediaDao is Room's implementation. */
interface MediaDaoInterface
