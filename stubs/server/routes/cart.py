"""Stand-in for the server's cart quantity endpoints (c=cart): one pack more, one pack less, a typed amount.

The cart is state['cart'], one row per goods of a store (all users of a store share it), as routes/orders.py and
routes/search.py read it: {"id", "store", "goods_id", "num" (int, units)}. A row whose num reaches 0 is removed.
Other modules read it with cart_num(state, store, goods_id) or the rows themselves.

Parameters (form fields; every call needs the token of a login):
    cart/autoInc   goods_id, num (units, > 0) -> data = null; the row grows by num (a new row when none).
    cart/autoDec   goods_id, num (units, > 0) -> data = null; the row shrinks by num; code 0 when the goods is
                   not in the cart.
    cart/store     goods_id, num (units, >= 0) -> data = null; the row is set to num (0 removes it).
    goods_id must be a goods of data.json "goods" and num a whole number, else code 0.
"""
from server import ApiError, require_user, route


def find_goods(state, goods_id):
    return next((g for g in state['goods'] if g['id'] == goods_id), None)


def cart_row(state, store, goods_id):
    return next((r for r in state.setdefault('cart', []) if r['store'] == store and r['goods_id'] == goods_id), None)


def cart_num(state, store, goods_id):
    row = cart_row(state, store, goods_id)
    return int(row['num']) if row else 0


def set_num(state, store, goods_id, num):
    cart = state.setdefault('cart', [])
    row = cart_row(state, store, goods_id)
    if num <= 0:
        if row is not None:
            cart.remove(row)
        return
    if row is None:
        row = {'id': str(max([int(r['id']) for r in cart] + [0]) + 1), 'store': store, 'goods_id': goods_id, 'num': 0}
        cart.append(row)
    row['num'] = num


def request(params, state, least):
    user = require_user(params, state)
    goods_id = params.get('goods_id', '')
    if find_goods(state, goods_id) is None:
        raise ApiError('商品不存在')
    try:
        num = int(float(params.get('num', '')))
    except ValueError:
        raise ApiError('数量不正确')
    if num < least:
        raise ApiError('数量不正确')
    return user['store'], goods_id, num


@route('cart', 'autoInc')
def auto_inc(params, state):
    store, goods_id, num = request(params, state, 1)
    set_num(state, store, goods_id, cart_num(state, store, goods_id) + num)
    return 1, '已加入购物车', None


@route('cart', 'autoDec')
def auto_dec(params, state):
    store, goods_id, num = request(params, state, 1)
    if cart_row(state, store, goods_id) is None:
        raise ApiError('购物车中没有该商品')
    set_num(state, store, goods_id, cart_num(state, store, goods_id) - num)
    return 1, '已减少', None


@route('cart', 'store')
def store_num(params, state):
    store, goods_id, num = request(params, state, 0)
    set_num(state, store, goods_id, num)
    return 1, '已修改', None
