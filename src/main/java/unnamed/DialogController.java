package unnamed;

/**
 * Controller that owns a dialog held by a DialogHolder.
 */
public interface DialogController {
}
