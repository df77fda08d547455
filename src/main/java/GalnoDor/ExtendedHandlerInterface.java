package GalnoDor;

public interface ExtendedHandlerInterface extends HandlerInterface {}
