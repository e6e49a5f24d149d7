package spectra.base.copyright;

/**
 * Declares no members.
 */
class CopyRightInfo$1 {
}
