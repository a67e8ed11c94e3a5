"""Stand-in for the server's cart list, order confirmation and often-bought endpoints: the cart rows, deleting a row,
emptying the cart, the lines of an order to confirm, submitting it as a purchase request, and the often-bought,
browsed and favourite lists.

Data: cart rows as in routes/cart.py (state['cart'], one per goods of a store), documents as in routes/orders.py
(state['orders']), favourites as in routes/goods.py (state['favorites'] {user id: [goods ids]}), goods the user
opened in goods/info: state['browsed_goods'] {user id: [goods ids], most recent first} (seeded from data.json).

A cart row is answered as {"id", "goods_id", "num" (units, a whole number), "store_id", "status", "total_price",
"goods": the goods as routes/search.py makes them (with "colour" of the monthly sales)}.

Parameters (form fields; every call needs the token of a login; the cart is the one of the user's store):
    cart/index        -> data = {"list": [cart rows, in the order they were added], "order_price", "order_integral"}
    cart/delCart      id (a cart row) -> data = null; code 0 when the store has no such row.
    cart/clearCart    -> data = null; the store's cart is emptied.
    Order/index       ids (cart row ids, comma separated, e.g. "3,7,") -> data = {"list": those rows,
                      "order_price": sum of price * num, "order_integral": sum of integral * num}
    order/submitOrder ids -> data = {"id", "num"} of a new purchase request (orderType "0", status "0" sent) holding
                      those rows as lines; the rows leave the cart. code 0 when no id is a row of the store's cart.
    index/history     type ("2" often bought: goods of the store's purchase requests, most requested first;
                      "0" browsed; "1" favourites, newest first), page (from 1, 10 a page)
                      -> data = {"list": [{"id", "info_type", "info_id", "goods_id", "store_id", "num", "status",
                      "cartNum" (units in the store's cart), "goods"}]}
"""
from server import ApiError, require_user, route
from routes.cart import find_goods
from routes.home import running_activities
from routes.orders import new_order
from routes.search import cart_num, result

PAGE_SIZE = 10


def store_rows(state, store):
    return [r for r in state.setdefault('cart', []) if r['store'] == store]


def row_data(state, store, row, activities):
    goods = result(state, store, find_goods(state, row['goods_id']), activities)
    num = int(row['num'])
    return {'id': row['id'], 'goods_id': row['goods_id'], 'num': str(num), 'store_id': store, 'status': '0',
            'total_price': '%.2f' % (float(goods['price']) * num), 'goods': goods}


def cart_data(state, store, rows):
    activities = running_activities(state)
    data = [row_data(state, store, r, activities) for r in rows]
    return {'list': data,
            'order_price': '%.2f' % sum(float(r['goods']['price']) * int(r['num']) for r in data),
            'order_integral': '%d' % sum(float(r['goods'].get('integral') or 0) * int(r['num']) for r in data)}


def chosen_rows(params, state, store):
    ids = [i.strip() for i in params.get('ids', '').split(',') if i.strip()]
    return [r for r in store_rows(state, store) if r['id'] in ids]


@route('cart', 'index')
def cart_index(params, state):
    user = require_user(params, state)
    return 1, 'ok', cart_data(state, user['store'], store_rows(state, user['store']))


@route('cart', 'delCart')
def del_cart(params, state):
    user = require_user(params, state)
    row = next((r for r in store_rows(state, user['store']) if r['id'] == params.get('id', '')), None)
    if row is None:
        raise ApiError('购物车中没有该商品')
    state['cart'].remove(row)
    return 1, '已删除', None


@route('cart', 'clearCart')
def clear_cart(params, state):
    user = require_user(params, state)
    state['cart'] = [r for r in state.setdefault('cart', []) if r['store'] != user['store']]
    return 1, '已清空', None


@route('order', 'index')
def confirm_lines(params, state):
    user = require_user(params, state)
    return 1, 'ok', cart_data(state, user['store'], chosen_rows(params, state, user['store']))


@route('order', 'submitOrder')
def submit_order(params, state):
    user = require_user(params, state)
    rows = chosen_rows(params, state, user['store'])
    if not rows:
        raise ApiError('请选择商品')
    order = new_order(state, user['store'], '0', [{'goods_id': r['goods_id'], 'qty': int(r['num'])} for r in rows])
    state['cart'] = [r for r in state['cart'] if r not in rows]
    return 1, '提交成功', {'id': order['id'], 'num': order['num']}


def often_bought(state, store):
    times = {}
    for order in state.get('orders', []):
        if order['store'] == store and order['orderType'] == '0':
            for line in order['lines']:
                times[line['goods_id']] = times.get(line['goods_id'], 0) + 1
    return sorted(times, key=lambda goods_id: -times[goods_id])


@route('index', 'history')
def history(params, state):
    user = require_user(params, state)
    info_type = params.get('type', '')
    if info_type == '2':
        ids = often_bought(state, user['store'])
    elif info_type == '0':
        ids = state.setdefault('browsed_goods', {}).get(user['id'], [])
    elif info_type == '1':
        ids = state.setdefault('favorites', {}).get(user['id'], [])[::-1]
    else:
        raise ApiError('类型不正确')
    try:
        page = max(int(params.get('page') or 1), 1)
    except ValueError:
        raise ApiError('页码不正确')
    activities = running_activities(state)
    rows = []
    for n, goods_id in enumerate(ids[(page - 1) * PAGE_SIZE:page * PAGE_SIZE], (page - 1) * PAGE_SIZE + 1):
        goods = result(state, user['store'], find_goods(state, goods_id), activities)
        rows.append({'id': str(n), 'info_type': info_type, 'info_id': goods_id, 'goods_id': goods_id,
                     'store_id': user['store'], 'num': '1', 'status': '0',
                     'cartNum': cart_num(state, user['store'], goods_id), 'goods': goods})
    return 1, 'ok', {'list': rows}
